@file:JvmName("a_2")

package ig

import hg.g_2
import hg.s_2
import hg.v_2

@JvmField
val a: ByteArray =
  "0123456789abcdef".toByteArray()

/** Reads the text before [newline] and skips the line terminator, "\r\n" or "\n". */
fun g_2.readUtf8Line(newline: Long): String {
  return when {
    // The newline > 0 check keeps J from reading before the first byte. A '\r' directly before the
    // '\n' is dropped with it, so "ab\r\n" reads as "ab".
    newline > 0 && J(newline - 1) == '\r'.code.toByte() -> {
      // Read everything until '\r\n', then skip the '\r\n'.
      val result = readString(newline - 1L, Charsets.UTF_8)
      skip(2L)
      result
    }

    else -> {
      // Read everything until '\n', then skip the '\n'.
      val result = readString(newline, Charsets.UTF_8)
      skip(1L)
      result
    }
  }
}

/**
 * Walks the trie of [options] over the buffered bytes and returns the index of the matching
 * option, else the last matched prefix index or -1. Returns -2 when the data runs out and
 * [selectTruncated] is set.
 */
fun g_2.b(
    options: s_2,
    selectTruncated: Boolean,
): Int {
  // With no head segment the buffer is empty, so nothing can match.
  val head = this.a ?: return if (selectTruncated) -2 else -1

  var s: v_2? = head
  var data = head.a
  var pos = head.b
  var limit = head.c

  val trie = options.b
  var triePos = 0
  var prefixIndex = -1

  navigateTrie@ while (true) {
    // Each trie node starts with a count: negative means a scan of that many literal bytes,
    // positive means a select among that many choices. The node's prefix index follows, or -1 if
    // it has none.
    val scanOrSelect = trie[triePos++]

    val possiblePrefixIndex = trie[triePos++]
    if (possiblePrefixIndex != -1) {
      prefixIndex = possiblePrefixIndex
    }

    val nextStep: Int

    // A null s means the last buffered byte was consumed by the previous node. This node's prefix
    // index was recorded just above, so the loop stops here.
    if (s == null) {
      break@navigateTrie
    } else if (scanOrSelect < 0) {
      // Scan: take multiple bytes from the buffer and the trie, looking for any mismatch.
      val scanByteCount = -1 * scanOrSelect
      val trieLimit = triePos + scanByteCount
      while (true) {
        val byte = data[pos++].toInt() and 0xff
        if (byte != trie[triePos++]) return prefixIndex // Fail 'cause we found a mismatch.
        val scanComplete = (triePos == trieLimit)

        // Advance to the next buffer segment if this one is exhausted.
        if (pos == limit) {
          // The segments form a ring, so arriving back at head means every buffered byte has been
          // read.
          s = s!!.f!!
          pos = s.b
          data = s.a
          limit = s.c
          if (s === head) {
            if (!scanComplete) break@navigateTrie // We were exhausted before the scan terminated.
            s = null // The buffer is exhausted, and we're about to scan all the bytes in it!
          }
        }

        if (scanComplete) {
          nextStep = trie[triePos]
          break
        }
      }
    } else {
      // Select: take one byte from the buffer and find a match in the trie.
      val selectChoiceCount = scanOrSelect
      val byte = data[pos++].toInt() and 0xff
      val selectLimit = triePos + selectChoiceCount
      while (true) {
        if (triePos == selectLimit) {
          return prefixIndex // Fail 'cause we didn't find a match.
        }

        if (byte == trie[triePos]) {
          // The next steps are stored after the choice bytes, at the same offset as their byte.
          nextStep = trie[triePos + selectChoiceCount]
          break
        }

        triePos++
      }

      // Advance to the next buffer segment if this one is exhausted.
      if (pos == limit) {
        s = s.f!!
        pos = s.b
        data = s.a
        limit = s.c
        if (s === head) {
          s = null // No more segments! The next trie node will be our last.
        }
      }
    }

    if (nextStep >= 0) return nextStep // Found a match!
    // A negative step encodes the trie offset of the next node, so -12 continues at index 12.
    triePos = -nextStep // Continue the trie walk.
  }

  // If we've reached the end, fall back to the last matching value. (Or -2 to indicate
  // that more data is required).
  return when {
    // When selectTruncated is set, -2 is returned even if a prefix already matched.
    selectTruncated -> -2
    else -> prefixIndex
  }
}
