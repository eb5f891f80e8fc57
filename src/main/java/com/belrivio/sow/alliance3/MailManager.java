/*
 * Keeps the client's mail state in static fields: one list of mails per category, unread counts
 * per category, and a timed mailbox whose entries are filtered into the notice list. setPlayer
 * clears this state and sends four requests: unread counts, the first report and letter pages, and
 * the mailbox. Their callbacks write back into these fields. Notices are handled locally, rebuilt
 * from the mailbox with their read and dismissed state kept in PrefsStore. The other categories
 * are paged, read and deleted through the network client.
 */
package com.belrivio.sow.alliance3;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.ErrorCode;
import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.Reward;
import com.belrivio.sow.common.model.mail.Mail;
import com.belrivio.sow.common.model.mail.MailCategory;
import com.belrivio.sow.common.model.mail.MailType;
import com.belrivio.sow.common.model.rule.TimedEntries;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.net.PrefsStore;
import com.belrivio.sow.ui.dialog.Spinner2;
import com.belrivio.sow.visual.GameEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class MailManager {
    /**
     * The player whose mail is held; it is changed only by setPlayer and is also read by the
     * callbacks.
     */
    static Player player;
    /**
     * Source of notices: its entries feed refreshNotices, and its time is sent as the starting
     * point of the next mailbox request.
     */
    static TimedEntries mailbox = new TimedEntries();

    /**
     * Filled by MailCountsCallback and changed by the methods here.
     */
    static HashMap<MailCategory, Integer> unreadCounts = new HashMap<>();
    /**
     * Filled with an empty list for every category when the class loads, so a lookup by any
     * category finds a list.
     */
    private static HashMap<MailCategory, ArrayList<Mail>> mailsByCategory = new HashMap<>();

    /**
     * Smallest positive expire time among the listed notices; Integer.MAX_VALUE when none of them
     * expires.
     */
    private static int earliestExpiry = Integer.MAX_VALUE;

    static {
        for (MailCategory mc : MailCategory.values()) {
            mailsByCategory.put(mc, new ArrayList<Mail>());
        }
    }

    /**
     * Lists are cleared in place, so lists returned earlier by getMails remain the live ones and
     * empty out.
     */
    private static void reset() {
        for (MailCategory mc : MailCategory.values()) {
            mailsByCategory.get(mc).clear();
        }
        mailbox = new TimedEntries();
        unreadCounts.clear();
    }

    public static void setPlayer(Player user) {
        // Passing the current player again does nothing, so no state is cleared or fetched again.
        if (player != user) {
            reset();

            player = user;

            GameServices.getNetworkClient().getUnreadMailCounts(new MailCountsCallback());

            loadCategory(MailCategory.REPORT);
            loadCategory(MailCategory.LETTER);
            requestMailList();
        }
    }

    public static void requestMailList() {
        int timestamp = mailbox == null ? 0 : mailbox.time;
        GameServices.getNetworkClient().getUpdatedNotices(timestamp, new MailboxCallback());
    }

    public static void refreshNotices() {
        // if there is no mailbox, don't try to refresh it yet
        if (mailbox == null || mailbox.entries == null) {
            return;
        }
        // Reset on each rebuild so that expired or dropped notices stop holding the minimum.
        earliestExpiry = Integer.MAX_VALUE;
        final ArrayList<Mail> notices = getMails(MailCategory.NOTICE);
        notices.clear();
        int unreads = 0;
        for (Mail mail : mailbox.entries) {
            if (mail.getNoticeContent().matchesFully(player) && PrefsStore.refreshNotice(player, mail)) {
                notices.add(mail);
                unreads += mail.isRead() ? 0 : 1;
                if (mail.getNoticeContent().getExpireTime() > 0) {
                    // For example, expire times 0, 500 and 300 leave earliestExpiry at 300, since
                    // a zero time means no expiry and is skipped.
                    earliestExpiry = Math.min(earliestExpiry, mail.getNoticeContent().getExpireTime());
                }
            }
        }
        Collections.sort(notices, new MailPriorityComparator());
        // The notice count is overwritten, not adjusted, because the list was rebuilt from
        // scratch.
        unreadCounts.put(MailCategory.NOTICE, unreads);
        GameServices.getResourceManager().dispatch(GameEvent.UnreadMailCountChanged);
        GameServices.getResourceManager().dispatch(GameEvent.MailReceived, MailCategory.NOTICE);
    }

    public static void refreshNoticesIfExpired() {
        // With earliestExpiry 300, a call at second 300 or later rebuilds the notices; with no
        // expiring notice, MAX_VALUE keeps the rebuild from running.
        if (earliestExpiry <= player.getSecond()) {
            refreshNotices();
        }
    }

    private static boolean isHiddenMessage(Mail mail) {
        return (mail.getType() == MailType.MESSAGE
            || mail.getType() == MailType.ALLIANCE_MESSAGE)
            && player.getPreferences().isBanned(mail.getMessageContent().senderId);
    }

    public static void addMail(Mail mail) {
        MailCategory cat = mail.getCategory();
        // Inserted at index 0, ahead of the loaded mails; a read mail adds zero to the count, but
        // the event still fires.
        getMails(cat).add(0, mail);
        changeUnreadCount(cat, mail.isRead() ? 0 : 1);
    }

    private static void changeUnreadCount(MailCategory cat, int change) {
        unreadCounts.put(cat, CommonUtils.unboxInt(unreadCounts.get(cat)) + change);
        GameServices.getResourceManager().dispatch(GameEvent.UnreadMailCountChanged);
    }

    public static int getUnreadTotal() {
        int total = 0;
        for (MailCategory cat : MailCategory.values()) {
            total += getUnreadCount(cat);
        }
        return total;
    }

    public static ArrayList<Mail> getMails(MailCategory category) {
        return mailsByCategory.get(category);
    }

    public static int getUnreadCount(MailCategory cat) {
        // A category with no entry counts as zero.
        return unreadCounts.containsKey(cat) ? unreadCounts.get(cat) : 0;
    }

    private static void loadCategory(MailCategory category) {
        loadMails(category, null, null, null);
    }

    public static void loadMails(MailCategory category,
                                 Stage rootStage,
                                 Spinner2 onLoaded,
                                 NetCallback<Mail[]> delegate) {
        // Notices come only from the mailbox, so there are no pages to request.
        if (category == MailCategory.NOTICE) return;

        // The spinner is shown only when both a stage and a spinner are given; MailLoadCallback
        // dismisses it later.
        if (rootStage != null && onLoaded != null) {
            onLoaded.show(rootStage);
        }
        ArrayList<Mail> mails = getMails(category);
        // The id of the last mail held is sent as the cursor, or -1 when the category list is
        // empty.
        int lastId = mails.size() == 0 ? -1 : mails.get(mails.size() - 1).id;
        GameServices.getNetworkClient().getMails(category, lastId, new MailLoadCallback(delegate, category, onLoaded));
    }

    public static void markRead(Mail mail) {
        // An already-read mail changes nothing, so the count cannot drop twice for the same mail.
        if (!mail.isRead()) {
            mail.setRead(true);
            // Notice read state is kept in local preferences; other categories report the read to
            // the server.
            if (mail.getCategory() == MailCategory.NOTICE) {
                PrefsStore.markNoticeRead(mail);
            } else {
                GameServices.getNetworkClient().readMail(mail);
            }
            changeUnreadCount(mail.getCategory(), -1);
            GameServices.getResourceManager().dispatch(GameEvent.MailRead, mail);
        }
    }

    public static void sendMail(String receiver, String title, String content, NetCallback<Boolean> onSent) {
        // The checks run before any network call and throw to the caller; receiver must be
        // non-null because equals is called on it.
        if (title == null || title.length() == 0) {
            throw ErrorCode.MAIL_INVALID_TITLE.toException();
        } else if (content == null || content.length() == 0) {
            throw ErrorCode.MAIL_INVALID_MESSAGE.toException();
        } else if (receiver.equals(player.getName())) {
            throw ErrorCode.MAIL_UNAVAILABLE_SEND_MYSELF.toException();
        }
        GameServices.getNetworkClient().sendMail(receiver, title, content, onSent);
    }

    public static void sendAllianceMail(String title, String content, NetCallback<Boolean> onSent) {
        if (!player.hasAlliance()) {
            throw ErrorCode.ALLI_NOT_ALLIANCE_MEMBER.toException();
        } else if (title == null || title.length() == 0) {
            throw ErrorCode.MAIL_INVALID_TITLE.toException();
        } else if (content == null || content.length() == 0) {
            throw ErrorCode.MAIL_INVALID_MESSAGE.toException();
        }
        GameServices.getNetworkClient().sendAllianceMail(title, content, onSent);
    }

    public static void deleteMail(Mail mail) {
        // The count drops only if the mail was in its list and still unread, so deleting the same
        // mail twice lowers the count once.
        if (getMails(mail.getCategory()).remove(mail) && !mail.isRead()) {
            changeUnreadCount(mail.getCategory(), -1);
        }
        if (mail.getCategory() == MailCategory.NOTICE) {
            PrefsStore.markNoticeDismissed(mail);
        } else {
            GameServices.getNetworkClient().deleteMail(mail);
        }
        GameServices.getResourceManager().dispatch(GameEvent.MailRemoved, mail);
    }

    public static void clearCategory(MailCategory category) {
        // Notices can only be dismissed one at a time, through deleteMail.
        if (category == MailCategory.NOTICE) {
            throw new GameException("can't delete notices");
        }

        getMails(category).clear();

        // remove category from view
        GameServices.getResourceManager().dispatch(GameEvent.MailCategoryRemoved, category);
        // set read for unread mails count
        unreadCounts.put(category, 0);
        GameServices.getResourceManager().dispatch(GameEvent.UnreadMailCountChanged);
        GameServices.getNetworkClient().deleteAllMails(category);
    }

    public static void claimAttachment(Mail mail, NetCallback<Reward> processPlayerData) {
        // The claim is keyed by the mail's owner id. On success the callback records that id as an
        // acquired mail gift.
        GameServices.getNetworkClient().acquireMailGift(mail.getId(),
                new MailClaimCallback(processPlayerData, mail));
    }
}
