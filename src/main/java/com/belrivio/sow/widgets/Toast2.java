/*
 * A stacked toast queue held in static state. reset(stage) must run before any show, because
 * layoutQueue adds toasts to that stage. show builds a toast from a layout, sizes it to its text
 * and queues it hidden. layoutQueue moves queued toasts into up to maxVisible slots, each with a
 * fade-in, wait and fade-out sequence. At the end of that sequence a ToastRemoveAction drops the
 * toast from visibleList and calls layoutQueue again, which promotes waiting toasts and slides the
 * rest into their new slots.
 */
package com.belrivio.sow.widgets;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.belrivio.sow.util.Alignment;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.LabelElement;
import com.belrivio.sow.layout.RootLayout;
import com.belrivio.sow.ui.detail.UiHelper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Queue;

public class Toast2 extends Group {
    private static Stage stage;
    public static float shortDuration = 1.5f;
    public static float defaultDuration = 2.5f;
    public static float longDuration = 3.5f;
    /**
     * Ids rise with each show and are never reset, so a later toast always has a larger id;
     * layoutQueue depends on this.
     */
    private static int nextId = 1;
    private static int maxVisible = 3;
    private static Queue<Toast2> pendingQueue = new ArrayDeque<>();
    static ArrayList<Toast2> visibleList  = new ArrayList<>();
    private static RootLayout frameTemplate = UiHelper.getLayout("ui/widget/toastFrame.json");
    private static ContainerElement container = frameTemplate.findChildAs("container", ContainerElement.class);
    private static float startX, startY;
    static {
        // Runs once at class load, after frameTemplate and container are set. It builds the frame
        // group, then takes the stack origin from the container's position and actual scale.
        frameTemplate.createGroup();
        startX = container.x * container.actualScale;
        // startY is the container's actual height minus its scaled y; a height of 800 with y 100
        // at scale 0.5 gives 750.
        startY = container.actualHeight - container.y * container.actualScale;
    }

    private int id;
    private float duration;
    private String text;
    private Action currentAction;

    /**
     * Removes every queued and shown toast from its parent and forgets them all, then uses the
     * given stage for later toasts.
     */
    public static void reset(Stage stage) {
        Toast2.stage = stage;
        for (Toast2 toast2 : pendingQueue) {
            toast2.remove();
        }
        for (Toast2 toast2 : visibleList) {
            toast2.remove();
        }
        pendingQueue.clear();
        visibleList.clear();
    }

    public static void show(String message) {
        show(message, defaultDuration);
    }

    public static void show(String message, float duration) {
        show(message, duration, true);
    }

    public static void show(String message, float duration, boolean centerAlign) {
        Toast2 toast2 = new Toast2();
        toast2.id = nextId++;
        toast2.text = message;
        toast2.duration = duration;
        toast2.setTouchable(Touchable.disabled);
        ContainerElement toast = UiHelper.getGroup("ui/widget/toast.json");
        LabelElement messageLabel = toast.findSwitch("message");
        messageLabel.text = message;
        messageLabel.align = centerAlign ? Alignment.CENTER : Alignment.LEFT;
        // Left-aligned text is inset 10 units on each side: x moves by 10 and width shrinks by 20.
        if (!centerAlign) {
            messageLabel.x += 10;
            messageLabel.width -= 20;
        }
        toast.applyToContainer(container, toast2);
        toast2.setX(startX + toast.actualScale * toast.x);
        StyledTextImage textImage = (StyledTextImage) toast2.findActor("message");
        // The group grows by the rendered text height, the frame is stretched to match, and the
        // text is centred; a 20-unit group with 36-unit text becomes 56 tall with the text at y
        // 10.
        toast2.setHeight(toast2.getHeight() + textImage.getImageHeight());
        toast2.findActor("frame").setHeight(toast2.getHeight());
        textImage.setHeight(textImage.getImageHeight());
        textImage.setY((toast2.getHeight() - textImage.getImageHeight()) / 2);
        enqueue(toast2);
    }

    private static void enqueue(Toast2 toast2) {
        // Starts fully transparent, so it stays invisible until its fade-in.
        toast2.setColor(1,1,1,0);
        pendingQueue.add(toast2);
        layoutQueue();
    }

    static void layoutQueue() {
        // Id of the first toast that became visible in this pass; 0 if none did
        int idToAppear = 0;
        // Fills only free slots, taking queued toasts in the order they were shown.
        while (!pendingQueue.isEmpty() && visibleList.size() < maxVisible) {
            Toast2 toast2ToShow = pendingQueue.poll();
            // With the default 2.5 s duration, a toast stays in the list for 0.3 + 0.3 + 2.5 + 0.3
            // = 3.4 s.
            toast2ToShow.addAction(Actions.sequence(Actions.alpha(0), Actions.delay(0.3f), Actions.fadeIn(0.3f),
                    Actions.delay(toast2ToShow.duration), Actions.fadeOut(0.3f),
                    new ToastRemoveAction(),
                    Actions.removeActor()
            ));
            visibleList.add(toast2ToShow);
            // Keeps the first id promoted in this pass; new toasts are appended and their ids
            // rise, so every toast with an id at or above it is new.
            idToAppear = idToAppear == 0 ? toast2ToShow.id : idToAppear;
        }
        float currentY = startY;
        for (Toast2 toast2 : visibleList) {
            // New toasts are placed directly in their slot and added to the stage; older ones
            // slide to a changed slot over 0.3 s.
            if (idToAppear != 0 && toast2.id >= idToAppear) {
                toast2.setY(currentY);
                stage.addActor(toast2);
            } else {
                if (toast2.getY() != currentY) {
                    toast2.setAction(Actions.moveTo(toast2.getX(), currentY, 0.3f));
                }
            }
            // Slots stack upward from startY, each offset by the heights of the toasts below it.
            currentY = toast2.getHeight() + currentY;
        }
    }

    /**
     * Tracks at most one action, replacing the previous one; the fade sequence is added with
     * addAction, so a new slide never cancels it.
     */
    public void setAction(Action action) {
        if (currentAction != null) {
            removeAction(currentAction);
        }
        currentAction = action;
        addAction(action);
    }

    /**
     * Private, so show is the only way to create a toast.
     */
    private Toast2() {
    }
}
