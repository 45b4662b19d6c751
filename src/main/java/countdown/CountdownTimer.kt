package countdown

/**
 * The pad screen's name for the metronome when it stops it (timer, running, listener): the same
 * object as metronome.Metronome.
 */
typealias CountdownTimer = metronome.Metronome
