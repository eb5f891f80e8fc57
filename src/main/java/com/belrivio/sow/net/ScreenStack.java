/*
 * Keeps the app's stack of Pane screens, topmost last, as a singleton created on first use, and
 * drives their lifecycle calls: onCreate, onStart, onStop, onClose and remove. Screens pushed
 * before a ScreenStage is attached wait in pendingScreens and are replayed in order by
 * attachStage. The back button either pops screens toward the base and then offers the exit
 * dialog, or only toggles that dialog, depending on exitOnBack.
 */
package com.belrivio.sow.net;

import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.loading.ScreenStage;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.pane.Pane;
import com.belrivio.sow.alliance2.KingdomMapScreen;
import com.belrivio.sow.alliance2.KingdomWorldMapScreen;
import com.belrivio.sow.alliance2.TabbedPane;

import java.util.ArrayList;

public class ScreenStack {
    private static ScreenStack Me;

    public static ScreenStack getInstance() {
        if (Me == null) {
            Me = new ScreenStack();
        }
        return Me;
    }

    /**
     * When false, onBackPressed only shows or closes the exit dialog instead of popping screens.
     */
    private boolean exitOnBack = true;
    public void setExitOnBack(boolean value) {
        exitOnBack = value;
    }

    private ScreenStage stage;
    private Dialog exitDialog;
    private ArrayList<Pane> screens = new ArrayList<>();
    private ArrayList<Pane> pendingScreens = new ArrayList<>();

    /**
     * Removes screens from the top down to index start. Only the topmost gets onStop, since
     * pushScreen already stopped each screen it covered; the new top is made visible but not
     * restarted.
     */
    private void removeScreensFrom(int start) {
        for (int i = screens.size() - 1; i >= start; i--) {
            Pane p = screens.get(i);
            if (i + 1 == screens.size()) {
                p.onStop();
            }
            p.onClose();
            p.remove();
            screens.remove(p);
        }
        if (!screens.isEmpty()) {
            getTopScreen().setVisible(true);
        }
    }

    private void clearScreens() {
        removeScreensFrom(0);
        screens.clear();
    }

    /**
     * Keeps only the base screen at index 0.
     */
    public void popToBase() {
        removeScreensFrom(1);
    }

    public Pane getTopScreen() {
        return screens.isEmpty() ? null : screens.get(screens.size() - 1);
    }

    /**
     * The previous top is always stopped but hidden only when the new screen is a TabbedPane or
     * one of the two kingdom map screens; other screens overlay it. onCreate runs only for a
     * screen that is not already open.
     */
    public void pushScreen(Pane screen) {
        if (stage == null) {
            pendingScreens.add(screen);
        } else {
            if (!screens.isEmpty()) {
                if (screen instanceof TabbedPane || screen instanceof KingdomWorldMapScreen || screen instanceof KingdomMapScreen) {
                    getTopScreen().setVisible(false);
                }
                getTopScreen().onStop();
            }
            screens.add(screen);
            if (!screen.isOpen()) {
                screen.onCreate();
            }
            screen.onStart();
        }
    }

    /**
     * Even when the screen was not in the stack, the current top is shown and restarted.
     */
    public void removeScreen(Pane screen) {
        if (screens.remove(screen)) {
            screen.onStop();
            screen.onClose();
            screen.remove();
        }
        if (!screens.isEmpty()) {
            getTopScreen().setVisible(true);
            getTopScreen().onStart();
        }
    }

    private void showExitDialog() {
        exitDialog = Dialog.confirm(TextManager.getText("ui", "main.exit.title"), TextManager.getText("ui", "main.exit.message"), new ExitAction());
        stage.addWindow(exitDialog);
    }

    public void onBackPressed() {
        if (exitOnBack) {
            // pop screens until only the base one is left, unless a screen handles the back press itself
            while (screens.size() != 1) {
                // tryDismiss returning true means the top screen handled back itself, so popping
                // stops there.
                if (screens.isEmpty() || getTopScreen().tryDismiss()){
                    return;
                }
                Pane topDialog = getTopScreen();
                screens.remove(topDialog);
                topDialog.onStop();
                topDialog.onClose();
                topDialog.remove();
                if (!screens.isEmpty()) {
                    getTopScreen().setVisible(true);
                }
            }
            // With only the base left, the exit dialog appears unless the base screen handles
            // back.
            if (!getTopScreen().tryDismiss()) {
                showExitDialog();
            }
        } else {
            // Shows the dialog when none exists or it is no longer on a stage; otherwise closes it
            // and forgets it.
            if (exitDialog == null || exitDialog.getStage() == null) {
                showExitDialog();
            } else {
                exitDialog.remove();
                removeScreen(exitDialog);
                exitDialog = null;
            }
        }
    }

    /**
     * The stage must be set before the replay, or pushScreen would queue the screens again; they
     * replay first-queued first.
     */
    public void attachStage(ScreenStage screenStage) {
        stage = screenStage;
        clearScreens();
        while (!pendingScreens.isEmpty()) {
            pushScreen(pendingScreens.get(0));
            pendingScreens.remove(0);
        }
    }
}
