package popup;

/** A pop-up that shows a message; a tap on its button closes it once its panel shows. */
public class MessagePopup extends Popup {
}
