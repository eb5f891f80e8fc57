/*
 * Runs the startup sequence and shows its progress. Building the UI clears a stale _patch folder
 * and assembles a sequential task of connect, sync, image, login, data, profile, user, alliance,
 * chat and finish steps, then loads the landing layout. Each frame, act copies the sequence's
 * label into the message text and its completed fraction onto a progress bar and marker.
 * startSteps starts the sequence, so the UI must be built first. Back or delete quits the app.
 */
package com.belrivio.sow.loading;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrivio.sow.ScreenScale;
import com.belrivio.sow.widgets.StyledTextImage;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.error.DataPatchLoader;
import com.belrivio.sow.error.ImageLoader;
import com.belrivio.sow.error.SequentialTask;
import com.belrivio.sow.error.Task;
import com.belrivio.sow.net.PrefsStore;
import com.belrivio.sow.net.ServerMessageHandler;

public class LoadingScreen extends ScreenStage {
    static boolean loaded;
    Runnable onDone;
    private StyledTextImage logoRegion;
    private Image progressBar;
    private TextureRegion progressRegion;
    private Image progressMarker;
    /**
     * Laid-out width of the full bar; act multiplies it by the sequence fraction.
     */
    private float progressWidth;
    private Actor dimFrame;
    private boolean finished;
    private SequentialTask network;
    private ImageLoader imageLoader;

    public static void setLoaded(boolean loaded) {
        LoadingScreen.loaded = loaded;
    }

    public void setOnDone(Runnable onDone) {
        this.onDone = onDone;
    }

    @Override
    public void onShow() {
        buildUi();
        addProgressBar();
    }

    private void buildUi() {
        // Runs while the UI is built and before startSteps can run, so a mismatched _patch folder
        // is gone before any step starts.
        checkPatchFolder();
        ServerMessageHandler messageHandler = new ServerMessageHandler();
        imageLoader = new ImageLoader(this);
        // Steps run in this order. One ServerMessageHandler is shared by the server connect step
        // and the profile step, and the image loader is also kept in a field.
        network = Task.sequence(
                new ServerConnectStep(this, messageHandler),
                new ConnectStep(),
                new SyncStep(this),
                imageLoader,
                new InitStep(),
                new LoginStep(this),
                new DataPatchLoader(),
                new DataStep(),
                new ProfileStep(messageHandler),
                new UserStep(),
                new AllianceStep(),
                new ChatServerStep(this),
                new FinishStep2(this)
        );
    }

    /**
     * Needs onShow or resize to have built the sequence first, since network is null until then.
     */
    public void startSteps() {
        network.run();
    }

    private void checkPatchFolder() {
        // When the stored patch version is anything but "1.00", the local _patch folder is deleted
        // and "1.00" is stored. Later launches therefore skip the deletion.
        if (!PrefsStore.getPatchClientVersion().equals("1.00")) {
            FileHandle folder = Gdx.files.local("_patch");
            folder.deleteDirectory();
            PrefsStore.setPatchClientVersion("1.00");
        }
    }

    private void addProgressBar() {
        // Empties every layer first, so rebuilding after a resize does not stack a second landing
        // group.
        clear();
        Group group = UiHelper.getLayout("ui/landing.json").createGroup();

        logoRegion = (StyledTextImage) group.findActor("message");
        dimFrame = group.findActor("dimFrame");

        progressBar = (Image) group.findActor("progressBar");
        // Keeps the drawable's own region so act can crop it; changing the region's width changes
        // what the image draws.
        progressRegion = ((TextureRegionDrawable) progressBar.getDrawable()).getRegion();
        progressWidth = progressBar.getWidth();

        progressMarker = (Image) group.findActor("progressMarker");

        addActor(group);

        addListener(new ExitKeyListener(this));
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // A resize before any show builds everything. Later resizes only rebuild the layout, which
        // keeps the running sequence and its progress.
        if (network == null) {
            onShow();
        } else {
            addProgressBar();
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (logoRegion != null) {
            logoRegion.setText((CharSequence) network.getLabel());
        }
        // Example: a progressWidth of 400 and a fraction of 0.25 give a bar 100 wide.
        progressBar.setWidth(progressWidth * network.getFraction());
        // The region is cropped to the same fraction of the texture width, for example 512 * 0.25
        // = 128 pixels, so the bar shows the left part of its art instead of squeezing all of it.
        progressRegion.setRegionWidth((int) (progressRegion.getTexture().getWidth() * network.getFraction()));
        // The marker sits 35 scaled units left of the bar's right end, so it moves along as the
        // bar grows.
        progressMarker.setX(progressBar.getX() + progressBar.getWidth() - 35 * ScreenScale.getMinScale());
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onResume() {

    }
}
