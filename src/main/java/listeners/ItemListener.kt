package listeners

/** The per-lesson store (scores, likes) that the lesson list keeps beside its rows. */
interface ItemListener
