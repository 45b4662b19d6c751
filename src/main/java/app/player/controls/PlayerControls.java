package app.player.controls;

import app.pads.ui.ButtonSprites;
import app.pads.ui.PadsBaseActivity;
import pads.ProgressBar;

import sprites.Sprite;

import widgets.ButtonBase;

// Player controls
public final class PlayerControls extends MenuItemBase {

    // Store state of player controls
    public final PlayerButton pauseButton, previousButton, nextButton;
    public final ButtonBase hiddenButton;
    public final PlayerButton rewindButton, fastForwardButton;
    public final PlayerButton playButton;
    public final ProgressBar progressBar;

    public final PadsBaseActivity activity;

    /**
     * Splits the width into five equal columns: previous, rewind, play/pause, fast forward, next.
     */
    public PlayerControls(float x, float y, float width, float height, ButtonSprites images, PadsBaseActivity activity) {
        super(x, y, width, height);
        this.activity = activity;

        // With a width of 500 each column is 100 wide.
        float buttonWidth = width/5;

        // Zero alpha keeps the panel itself invisible; only its children show.
        setColor(1f, 1f, 1f, 0f);

        // Progress bar
        progressBar = new ProgressBar(buttonWidth*1, 0.83984375f*this.height, buttonWidth*3-buttonWidth*0, 0.0546875f*this.height);
        progressBar.touchable = true;
        addChild(progressBar);

        // Previous button
        previousButton = new PlayerButton(this, buttonWidth*0, buttonWidth, this.height, images.previous, 0);
        previousButton.touchable = true;
        addChild(previousButton);

        // Rewind button
        rewindButton = new PlayerButton(this, buttonWidth*1, buttonWidth, this.height, images.rewind, 1);
        rewindButton.touchable = true;
        addChild(rewindButton);

        // FastForward button
        fastForwardButton = new PlayerButton(this, buttonWidth*3, buttonWidth, this.height, images.fastForward, 4);
        fastForwardButton.touchable = true;
        addChild(fastForwardButton);

        // Play button
        playButton = new PlayerButton(this, buttonWidth*2, buttonWidth, this.height, images.play, 2);
        playButton.touchable = true;
        addChild(playButton);

        // Pause button
        pauseButton = new PlayerButton(this, buttonWidth*2, buttonWidth, this.height, images.pause, 3);
        pauseButton.touchable = true;
        addChild(pauseButton);

        // Transparent copy of the next button
        hiddenButton = new ButtonBase(buttonWidth*4, 0f, buttonWidth, this.height, images.next);
        hiddenButton.alpha = 0f;

        // Next button
        nextButton = new PlayerButton(this, buttonWidth*4, buttonWidth, this.height, images.next, 5);
        nextButton.touchable = true;
        addChild(hiddenButton);
        addChild(nextButton);
    }

    // The flag state is passed on to every shown item
    public final void enableControls(boolean state) {
        menuState = 1;

        // Show pause button
        showItem(pauseButton, state);

        // Make other player controls visible
        showItem(previousButton, state);
        showItem(nextButton, state);
        showItem(rewindButton, state);
        showItem(fastForwardButton, state);


        // Enable progress bar
        showItem(progressBar, state);
        showItem((Sprite) progressBar.fillSprite, state);  // Progress fill sprite
        progressBar.setProgress(0f, false);

    }

    public final void disableControls(boolean state) {
        // Hide play/pause buttons
        hideItem(playButton, state);
        hideItem(pauseButton, state);

        // Hide other player controls
        hideItem(previousButton, state);
        hideItem(nextButton, state);
        hideItem(rewindButton, state);
        hideItem(fastForwardButton, state);

        // Disable progress bar
        hideItem(progressBar, state);
        hideItem((Sprite) progressBar.fillSprite, state);  // Remove progress fill sprite

        // Reset the transparent next button and hide it without animation
        hiddenButton.resetState();
        hideItem(hiddenButton, false);
    }
}
