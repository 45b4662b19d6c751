package popup;

/** A pop-up that asks the user something; a tap on its button closes it once its panel shows. */
public class PromptPopup extends Popup {
}
