/*
 * Maps an ErrorCodeException's code to a dialog shown on a shared ScreenStage, using static state
 * that setGameCore and setDialogManager must fill before any dialog is shown. showError and
 * showSyncError first run handleResult, whose switch covers listed codes and returns false only
 * through its default branch. On false they fall back to a generic text formatted with the numeric
 * code. showMessage builds the non-closable alert used by most fallbacks; its button runs
 * RestartLoginAction, which flags the game core's screen dirty.
 */
package com.belrivio.sow.error;

import com.belrivio.sow.MainGame;
import com.belrivio.sow.common.ErrorCodeException;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.loading.ScreenStage;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.ui.actions.Navigator;

public class ErrorDialogs {
	/**
	 * Read by the action classes in this package as well; null until setGameCore runs, which
	 * handleException and restartLogin check.
	 */
	static MainGame gameCore;
	/**
	 * Every dialog here goes on this stage; showMessage uses it without a null check, so
	 * setDialogManager must run before any show method.
	 */
	static ScreenStage dialogManager;

	public static void setGameCore(MainGame gameCore) {
		ErrorDialogs.gameCore = gameCore;
	}

	public static void setDialogManager(ScreenStage dialogManager) {
		ErrorDialogs.dialogManager = dialogManager;
	}

	/**
	 * Returns true when the code got its own dialog or response, false only from default, which
	 * lets each caller choose its fallback text.
	 */
	private static boolean handleResult(ErrorCodeException ex) {
		boolean handled = true;

		switch (ex.getErrorCode()) {
			case OLD_VERSION: {
				final Dialog dialog = Dialog.info(TextManager.getText("ui", "app.update.title"), TextManager.getText("ui", "app.update.message"), new OpenStoreAndExitAction());
				// The update prompt is kept persistent, and its button opens the store page and
				// then exits the app.
				dialog.setPersistent(true);
				dialog.show(dialogManager);
				break;
			}
			case TRANSACTION_OLD_NAVER_APPSTORE:
				Dialog.alertWithButton(TextManager.getText("ui", "update.naver.appstore.title"), TextManager.getText("ui", "update.naver.appstore.desc"), TextManager.getText("ui", "update.naver.appstore.confirm"), new OpenNaverStoreAction()).show(dialogManager);
				break;
			// error codes whose own message is shown as is
			case USER_NOT_EXIST:
			case USER_INVALID_NAME:
			case USER_NAME_DUPLICATED:
			case USER_INVALID_NAME_LENGTH:
			case CITY_INVALID_NAME:
			case CITY_INVALID_NAME_LENGTH:
			case MARCH_QUEUE_FULL:
			case ALLI_NAME_LENGTH:
			case ALLI_DESC_LENGTH:
			case ALLI_NAME_DUPLICATED:
			case ALLI_NOT_ALLIANCE_MEMBER:
			case ALLI_NOT_EXIST_REPORT:
			case ALLI_UNCHANGEABLE_ROLE:
			case ALLI_ALREADY_APPLIED:
			case ALLI_ALREADY_ALLIANCE_MEMBER:
			case ALLI_EMBASSY_REQUIRED:
			case ALLI_DOMINATING_WONDER:
			case ALLI_NOTICE_NOT_EXIST:
			case ALLI_NOTICE_EXCEED_LIMIT:
			case ALLI_NOTICE_CANNOT_WRITE:
			case ALLI_NOTICE_CANNOT_UPDATE:
			case ALLI_NOTICE_EXCEED_LENGTH:
			case ALLI_IMPOSSIBLE_TRANSFER_MASTER_DOMINATING:
			case MAIL_INVALID_TITLE:
			case MAIL_INVALID_MESSAGE:
			case MAIL_UNAVAILABLE_SEND_MYSELF:
			case CHAT_CANNOT_WHISPER_MYSELF:
			case CHAT_CANNOT_WHISPER_TO_BANNED_USER:
			case CHAT_MUTE_USER:
			case HERO_FULL:
			case HERO_NOT_ENOUGH_GOLD:
			case HERO_MINISTER_FULL:
			case HERO_NOT_CONSUMABLE:
			case ITEM_NOT_ENOUGH_CRYSTAL:
			case ITEM_TELEPORT_DURING_MARCH:
			case ITEM_TELEPORT_HAS_REINFORCEMENT:
			case REFERRER_INVALID_ID:
			case REFERRER_PREREQUISITE:
			case REFERRER_IMPOSSIBLE_REGISTER_MYSELF:
			case WORLD_BOOKMARK_FULL:
			case WONDER_TITLE_ALREADY_USED:
			case WONDER_TITLE_ALREADY_GRANTED:
			case WONDER_REWARD_NOT_ACQUIRABLE:
			case WONDER_NOT_DOMINATING:
			case WONDER_REWARD_NOT_JOINED:
			case ALLI_MEMBERS_FULL:
			case ALLI_COMMANDER_FULL:
			case ALLI_VICE_COMMANDER_FULL:
			case ALLI_LEAVE_COOLTIME:
			case ALLI_STUDY_NOT_ENOUGH_POINT:
			case ALLI_HAS_APPLICANT:

			case BUILDING_NOT_ON_PROGRESS:
			case ITEM_CRYSTAL_FULL:
			case ITEM_TELEPORT_COOLDOWN:
			case COUPON_INVALID_COUPON:
			case COUPON_ALREADY_REDEEMED:
			case COUPON_ALREADY_REDEEMED_CATEGORY:
			case COUPON_EXPIRED:
			case COUPON_EXCEED_LIMIT:
			case COUPON_UNABLE_REDEEM:
			case MAIL_NOT_EXIST:
			case MAIL_INVALID_GIFT:
			case MAIL_ALREADY_RECEIVED_GIFT:
			case MAIL_NOT_ACQUIRABLE_USER:
			case REWARD_INVALID_LOGIN:
			case REWARD_NOT_ACQUIRABLE_LOGIN:
			case REWARD_ALREADY_ACQUIRED_LOGIN:

			case TROOP_EXCEED_MAX_COUNT :
			case WORLD_ALREADY_OWNED :
			case WORLD_INVALID_TILE :
			case WONDER_NOT_CONQUERING:
			case EVACUATION_OVER_MAX_COUNT:
			case MERCHANT_INVALID_DEAL_ID:
			case MERCHANT_DEAL_EXPIRED:
				// Every case in the long group above falls through to here and shows the error
				// code's own description in a plain alert.
				Dialog.alert(ex.getErrorCode().getDescription()).show(dialogManager);
				break;

			case SERVER_USER_INVALID_TIME:
				// Unlike that group, this goes through showMessage, so the dialog can't be closed
				// and its button runs RestartLoginAction.
				showMessage(ex.getErrorCode().getDescription());
				break;

			case ITEM_NOT_ENOUGH_CASH:
			case GENERAL_INSUFFICIENT_CASH:
				// Both cash shortfall codes show no error text; they only call
				// Navigator.addCurrentPanel.
				Navigator.addCurrentPanel();
				break;
			case BANNED_USER:
				final Dialog dialog = Dialog.alertWithButton(TextManager.getText("ui", "banned.title"), TextManager.getText("ui", "banned.message"), TextManager.getText("ui", "banned.inquiry"), new BannedUserAction());
				// The banned dialog can't be closed; its button runs BannedUserAction, which adds
				// a support mail pane to the same stage.
				dialog.setClosable(false);
				dialog.setPersistent(true);
				dialog.show(dialogManager);
				break;
			case RESTART_LOGIN_FORCE:
				// A forced restart shows no dialog and only flags the screen dirty, if gameCore is
				// set.
				restartLogin();
				break;
			default:
				handled = false;
				break;
		}

		return handled;
	}

	public static void showError(ErrorCodeException ex) {
		if (!handleResult(ex)) {
			// Fallback for codes handleResult leaves unhandled: the unexpected-error text is
			// filled with the error code's numeric getCode() value.
			showMessage(TextManager.getText("ui", "unexpectedError", ex.getErrorCode().getCode()));
		}
	}

	public static void showSyncError(ErrorCodeException ex) {
		if (!handleResult(ex)) {
			// Same fallback as showError, but with the server sync error text.
			showMessage(TextManager.getText("ui", "serverSyncError", ex.getErrorCode().getCode()));
		}
	}

	public static void showNetworkError() {
		showMessage(TextManager.getText("ui", "networkError"));
	}

	public static void showConnectionFailed() {
		showMessage(TextManager.getText("ui", "serverConnectionFailed"));
	}

	public static void showDisconnected() {
		showMessage(TextManager.getText("ui", "serverDisconnected"));
	}

	public static void handleException(Exception e) {
		// Before both setters have run there is no stage to show on, so the exception is rethrown,
		// with checked ones wrapped in a RuntimeException.
		if (dialogManager == null || gameCore == null) {
			if(e instanceof RuntimeException) {
				throw (RuntimeException) e;
			} else {
				throw new RuntimeException(e);
			}
		} else {
			// Passes -1 as the code because a plain exception carries no ErrorCodeException code.
			showMessage(TextManager.getText("ui", "unexpectedError", -1));
			e.printStackTrace();
		}
	}
	
	public static void showMessage(String message) {
		// Dismissing this alert through its button runs RestartLoginAction; it goes on the stage
		// through addWindow rather than show.
		final Dialog dialog = Dialog.alert(message, new RestartLoginAction(), false);
		dialog.setClosable(false);
		dialogManager.addWindow(dialog);
	}
	
	public static void restartLogin(){
		// Does nothing until setGameCore has run.
		if(gameCore != null)
			gameCore.setScreenDirty(true);
	}
}
