/*
 * Composes and sends one mail in a tabbed pane. Each open overload stores an optional receiver,
 * title and message in fields, then builds the pane. createPage copies any non-null value into the
 * write.json layout before creating the page, and locks the receiver field when a receiver is
 * given. createPage also stores the three text fields that SendMailClickListener reads on send, so
 * those fields stay null until the page exists.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.belrivio.sow.alliance2.PaneBuilder;
import com.belrivio.sow.alliance2.PaneButtonType;
import com.belrivio.sow.alliance2.TabbedPane;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.InputElement;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.pane.Page;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.widgets.HintTextField;

public class MailWritePanel extends TabbedPane {
    private Player player;
    /**
     * When true, the mail goes to the alliance and the receiver text is not used as an address.
     */
    boolean toAlliance;
    private String receiver;
    private String mailTitle;
    private String message;
    HintTextField titleInput;
    HintTextField messageInput;
    HintTextField receiverInput;

    // Lets the send listener show a warning dialog.
    static void showWarning(MailWritePanel panel, String content) {
        panel.findCachedActor(content);
    }

    public void open(Player player) {
        openLetter(player, null, null, null, false);
    }

    public void open(Player player, String receiver) {
        openLetter(player, receiver, null, null, false);
    }

    public void open(Player player, String title, String message) {
        openLetter(player, null, title, message, false);
    }

    public void open(Player player, boolean alliance) {
        // For alliance mail the receiver is a localized caption. It fills the locked receiver
        // field, so the non-empty receiver check in SendMailClickListener passes.
        if (alliance) {
            openLetter(player, TextManager.getText("ui", "mail.toAlliance"), null, null, true);
        } else {
            openLetter(player, null, null, null, false);
        }
    }

    /**
     * The fields are assigned before the pane is built because createPage reads them.
     */
    private void openLetter(Player player, String receiver, String title, String message, boolean toAlliance) {
        this.receiver = receiver;
        this.mailTitle = title;
        this.message = message;
        this.toAlliance = toAlliance;

        new PaneBuilder(this, PaneButtonType.WRITE)
                .setTitle(TextManager.getText("ui", "mail.writeLetter")).build(this);

        Button writeBtn = findActor("write");
        writeBtn.setDisabled(true);
    }

    /**
     * The index is ignored; every call makes a new page from write.json.
     */
    @Override
    public Page createPage(int index) {
        ContainerElement layout = UiHelper.getGroup("ui/mail/write.json");

        // A supplied receiver cannot be edited, while a supplied title or message is only starting
        // text.
        if (receiver != null) {
            InputElement receiverInput = (InputElement) layout.findChildAs("receiverInput", InputElement.class);
            receiverInput.editable = false;
            receiverInput.text = receiver;
        }
        if (mailTitle != null) {
            InputElement titleInput = (InputElement) layout.findChildAs("titleInput", InputElement.class);
            titleInput.text = mailTitle;
        }
        if (message != null) {
            InputElement messageInput = (InputElement) layout.findChildAs("messageInput", InputElement.class);
            messageInput.text = message;
        }

        PaneGroup page = new MailWriteContentPanel(this);
        layout.applyToContainer(this.getPage(), page);

        this.titleInput = (HintTextField) page.findActor("titleInput");
        this.messageInput = (HintTextField) page.findActor("messageInput");
        this.receiverInput = (HintTextField) page.findActor("receiverInput");

        page.findActor("sendButton").addListener(new SendMailClickListener(this));

        return page;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Shows content in an info dialog on this pane's stage, titled with the localized warning
     * text; showWarning is the package-level way to reach it.
     */
    private void findCachedActor(String content) {
        Dialog.info(TextManager.getText("ui", "dialog.warning"), content).show(getStage());
    }
}
