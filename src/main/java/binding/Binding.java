// Missing type named by app.telvenia.stickers.ModelHolder (an orphan R8 leftover of the customizer): something that holds a model. Nothing calls a member of it.
package binding;

/** A holder of a model (see app.telvenia.stickers.ModelHolder). */
public interface Binding {
}
