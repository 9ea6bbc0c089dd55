/*
 * Lists preset dialogs as constants, each carrying six int resource ids: icon, title, text and up
 * to three button labels. Constants give between three and six ids. Each of the three shorter
 * constructors adds R.string.empty and delegates to the next longer one, until the six-argument
 * constructor stores all six fields. R.string.empty also fills icon, title or text slots, so one
 * int serves both as a real id and as a blank marker. Most ids come from this package's R class,
 * but a few OK labels come from a second R class. The getters hand the stored ids back unchanged.
 */
package app.ui.dialog;

import com.elnono.tenants.lostcoffee.R;

public enum DialogType {
    /**
     * Only three ids are given, so the call passes through the four-, five- and six-argument
     * constructors and all three buttons become R.string.empty. This is the only constant with no
     * button id of its own.
     */
    DIALOG_TOPUP(R.string.sli_money, R.string.dialog_top_up_title, R.string.dialog_top_up_text),
    /**
     * Five ids are given: the first button is the add-card label and the second is the later
     * label. thirdButton becomes R.string.empty through the five-argument constructor.
     */
    DIALOG_ADD_CARD(R.string.sli_money, R.string.dialog_add_card_title, R.string.dialog_add_card_text, R.string.button_add_card, R.string.button_later),
    /**
     * This entry supplies all six ids, so the six-argument constructor is reached without any slot
     * falling back to the empty resource. DIALOG_ADD_PHOTO and the three leave-tab prompts below
     * do the same.
     */
    DIALOG_ADD_CARD_SOFT(R.string.sli_money, R.string.dialog_add_card_soft_title, R.string.dialog_add_card_soft_text, R.string.button_add_card_soft_add, R.string.button_add_card_soft_later, R.string.button_add_card_soft_dismiss),
    DIALOG_REMOVE_CARD(R.string.sli_card, R.string.dialog_remove_card_title, R.string.dialog_remove_card_body, R.string.dialog_remove_card_ok, R.string.dialog_remove_card_cancel),
    /**
     * DIALOG_CHANGE_PHOTO and DIALOG_ADD_PHOTO put the take-photo and choose-photo labels in the
     * same two slots. Only the add variant adds a third, later, button.
     */
    DIALOG_CHANGE_PHOTO(R.string.sli_camera, R.string.dialog_change_photo_title, R.string.dialog_change_photo_text, R.string.button_take_photo, R.string.button_choose_photo),
    DIALOG_ADD_PHOTO(R.string.sli_camera, R.string.dialog_add_photo_title, R.string.dialog_add_photo_text, R.string.button_take_photo, R.string.button_choose_photo, R.string.button_later),
    /**
     * The text slot is R.string.empty here, so only icon, title and button carry real ids. Many
     * later entries follow the same pattern.
     */
    DIALOG_UNABLE_TO_CHECKIN(R.string.sli_location, R.string.dialog_unable_to_checkin_title, R.string.empty, R.string.button_ok),
    DIALOG_OPENING_TIMES(R.string.empty, R.string.dialog_opening_times_title, R.string.empty, R.string.button_ok),
    /**
     * Icon, title and text are all R.string.empty, so the OK label in the first slot is the only
     * non-empty id.
     */
    DIALOG_MESSAGE(R.string.empty, R.string.empty, R.string.empty, R.string.button_ok),
    DIALOG_ERROR_FIND_LOCATION(R.string.empty, R.string.locations_no_lat_long_title, R.string.locations_no_lat_long, R.string.locations_no_lat_long_btn_title),
    DIALOG_REST_ERROR(R.string.empty, R.string.dialog_rest_error_title, R.string.empty, R.string.button_ok),
    /**
     * Holds exactly the same four ids as DIALOG_MESSAGE, and all defaulted buttons match too.
     * Comparing the stored fields cannot tell the two apart; only the constant itself differs.
     */
    DIALOG_ERROR(R.string.empty, R.string.empty, R.string.empty, R.string.button_ok),
    DIALOG_UNKNOWN_ERROR(R.string.empty, R.string.dialog_unknown_error_title, R.string.dialog_unknown_error_text, R.string.button_ok),
    /**
     * DIALOG_CARD_ERROR_GENERIC and DIALOG_CARD_ERROR share icon, title and button. The generic
     * one carries a text id, while the other leaves text as R.string.empty.
     */
    DIALOG_CARD_ERROR_GENERIC(R.string.sli_money, R.string.dialog_card_error_title, R.string.dialog_card_error_text, R.string.button_ok),
    DIALOG_CARD_ERROR(R.string.sli_money, R.string.dialog_card_error_title, R.string.empty, R.string.button_ok),
    DIALOG_TOP_UP_ERROR(R.string.sli_money, R.string.dialog_top_up_error_title, R.string.empty, R.string.button_ok),
    DIALOG_TOP_UP_SUCCESS(R.string.sli_money, R.string.dialog_top_up_success_title, R.string.empty, R.string.button_ok),
    DIALOG_PENDING_ACCOUNT(R.string.sli_user, R.string.dialog_pending_account_title, R.string.dialog_pending_account_text, R.string.button_send_new_activation, R.string.cancel),
    /**
     * Slot order does not fix meaning. Here cancel is the first button and OK the second, whereas
     * DIALOG_LOGOUT below puts its action first and cancel second.
     */
    DIALOG_AUTO_TOPUP(R.string.sli_money, R.string.dialog_auto_top_up_title, R.string.dialog_auto_top_up_text, R.string.button_cancel, R.string.button_ok),
    DIALOG_TOP_UP_NOW(R.string.sli_money, R.string.dialog_top_up_now_title, R.string.dialog_top_up_now_text, R.string.button_later, R.string.button_yes),
    DIALOG_LOGOUT(R.string.sli_user, R.string.dialog_logout_title, R.string.dialog_logout_text, R.string.button_logout, R.string.cancel),
    DIALOG_FORM_INCOMPLETE(R.string.empty, R.string.dialog_form_incomplete_title, R.string.dialog_form_incomplete_text, R.string.button_ok),
    DIALOG_VOUCHER_SUCCESS(R.string.sli_gift, R.string.dialog_voucher_success_title, R.string.empty, R.string.button_ok),
    DIALOG_REFERRAL_SUCCESS(R.string.sli_user, R.string.dialog_referral_success_title, R.string.empty, R.string.button_ok),
    DIALOG_REFERRAL_FAILURE(R.string.sli_user, R.string.dialog_referral_failure_title, R.string.empty, R.string.button_ok),
    DIALOG_CONFIRM_PREORDER(R.string.sli_preorder, R.string.dialog_confirm_preorder_title, R.string.empty, R.string.button_confirm, R.string.button_cancel),
    DIALOG_CONFIRM_PREORDER_AHEAD(R.string.sli_preorder, R.string.dialog_confirm_preorder_ahead_title, R.string.empty, R.string.button_confirm, R.string.button_cancel),
    DIALOG_CONFIRM_OTT(R.string.sli_preorder, R.string.dialog_confirm_ott_title, R.string.empty, R.string.dialog_confirm_ott_ok, R.string.dialog_confirm_ott_cancel),
    /**
     * The card and GPAY success variants share title and button, and only the card variant has a
     * body id. The OTT pair two lines below splits the same way.
     */
    DIALOG_PREORDER_SUCCESS_CARD(R.string.sli_preorder, R.string.dialog_preorder_success_title, R.string.dialog_preorder_w_card_success_body, R.string.dialog_preorder_success_ok),
    DIALOG_PREORDER_SUCCESS_GPAY(R.string.sli_preorder, R.string.dialog_preorder_success_title, R.string.empty, R.string.dialog_preorder_success_ok),
    DIALOG_OTT_SUCCESS_CARD(R.string.sli_preorder, R.string.dialog_ott_success_title, R.string.dialog_ott_w_card_success_body, R.string.dialog_ott_success_ok),
    DIALOG_OTT_SUCCESS_GPAY(R.string.sli_preorder, R.string.dialog_ott_success_title, R.string.empty, R.string.dialog_ott_success_ok),
    DIALOG_PREORDER_ERROR(R.string.sli_preorder, R.string.dialog_preorder_time_out_title, R.string.empty, R.string.button_ok),
    DIALOG_TOP_UP_TIME_OUT(R.string.sli_money, R.string.dialog_top_up_time_out_title, R.string.dialog_top_up_time_out_text, R.string.button_ok, R.string.button_show_history),
    DIALOG_CONFIRM_BIRTHDATE(R.string.sli_user, R.string.dialog_birthdate_confirmation_title, R.string.empty, R.string.button_cancel, R.string.button_ok),
    /**
     * DIALOG_CONFIRM_DEFAULT_TIP and DIALOG_UPDATE_DEFAULT_TIP reuse one title id but differ in
     * buttons: OK then cancel here, no then yes in the next constant.
     */
    DIALOG_CONFIRM_DEFAULT_TIP(R.string.sli_money, R.string.dialog_default_tip_confirmation_title, R.string.empty, R.string.button_ok, R.string.button_cancel),
    DIALOG_UPDATE_DEFAULT_TIP(R.string.sli_money, R.string.dialog_default_tip_confirmation_title, R.string.empty, R.string.button_no, R.string.button_yes),
    DIALOG_USER_UPDATE_SUCCESS(R.string.sli_user, R.string.dialog_user_update_success_title, R.string.empty, R.string.button_ok),
    DIALOG_PREORDER_COMPLEMENTARY_PRODUCT(R.string.sli_coffee, R.string.dialog_preorder_complementary_product_title, R.string.empty, R.string.button_no, R.string.button_add_to_basket),
    DIALOG_FACEBOOK_ERROR(R.string.sli_user, R.string.facebook_error_title, R.string.facebook_error_text, R.string.button_ok),
    DIALOG_LOCATION_CLOSED_WARNING(R.string.sli_user, R.string.preorder_location_closed_warning_title, R.string.preorder_location_closed_warning_text, R.string.preorder_close, R.string.preorder_browse_menu),
    /**
     * The OK label comes from the com.elnono.secretdj R class, not this package's R. Every entry
     * below that uses that ok id does the same.
     */
    DIALOG_LOCATION_CLOSED_ERROR(R.string.sli_user, R.string.preorder_location_closed_error_title, R.string.preorder_location_closed_error_text, com.elnono.secretdj.R.string.ok),
    /**
     * Title is R.string.empty while text holds the error string. This is the reverse of entries
     * such as DIALOG_CARD_ERROR, which keep a title and leave text blank.
     */
    DIALOG_USER_HAS_TAB_ERROR(R.string.sli_user, R.string.empty, R.string.error_user_has_tab, com.elnono.secretdj.R.string.ok),
    /**
     * The three pay-close-tab constants differ only in title. Each pairs the other R class's OK
     * label in the first slot with this package's cancel label in the second.
     */
    DIALOG_PAY_CLOSE_TAB_FULLY(R.string.sli_card, R.string.dialog_pay_tab_fully_title, R.string.empty, com.elnono.secretdj.R.string.ok, R.string.cancel),
    DIALOG_PAY_CLOSE_TAB_PARTIAL_PRIMARY(R.string.sli_card, R.string.dialog_pay_tab_partial_primary_title, R.string.empty, com.elnono.secretdj.R.string.ok, R.string.cancel),
    DIALOG_PAY_CLOSE_TAB_PARTIAL_SECONDARY(R.string.sli_card, R.string.dialog_pay_tab_partial_secondary_title, R.string.empty, com.elnono.secretdj.R.string.ok, R.string.cancel),
    /**
     * Keep, close and cancel labels fill all three button slots, so no button is defaulted.
     * DIALOG_PROMPT_PRIMARY_LEAVE_TAB on the next line is built the same way with its own labels.
     */
    DIALOG_PROMPT_PRIMARY_LEAVE_TAB_EMPTY(R.string.sli_card, R.string.dialog_primary_user_leave_tab_empty_title, R.string.dialog_primary_user_leave_tab_empty_body, R.string.dialog_primary_user_leave_tab_empty_keep_btn, R.string.dialog_primary_user_leave_tab_empty_close_btn, R.string.dialog_primary_user_leave_tab_empty_cancel_btn),
    DIALOG_PROMPT_PRIMARY_LEAVE_TAB(R.string.sli_card, R.string.dialog_primary_user_leave_tab_title, R.string.empty, R.string.dialog_primary_user_leave_tab_ok_btn, R.string.dialog_primary_user_leave_tab_not_now_btn, R.string.dialog_primary_user_leave_tab_cancel_btn),
    DIALOG_TAB_ALREADY_CLOSED(R.string.empty, R.string.error_tab_already_closed_title, R.string.error_tab_already_closed_body, com.elnono.secretdj.R.string.ok),
    DIALOG_PROMPT_SECONDARY_LEAVE_TAB(R.string.sli_card, R.string.dialog_prompt_secondary_leave_tab_title, R.string.dialog_prompt_secondary_leave_tab_body, R.string.dialog_prompt_secondary_leave_tab_leave_btn, R.string.dialog_prompt_secondary_leave_tab_dont_leave_btn, R.string.dialog_prompt_secondary_leave_tab_cancel_btn),
    DIALOG_ERROR_LOGOUT_OPEN_TAB(R.string.sli_user, R.string.dialog_error_logout_open_tab_title, R.string.dialog_error_logout_open_tab_body, com.elnono.secretdj.R.string.ok),
    DIALOG_SIGN_IN_REQUIRED(R.string.empty, R.string.sign_in_required_title, R.string.sign_in_required_body, R.string.profile_action_auth, R.string.cancel),
    DIALOG_ERROR_UPDATING_LAYOUT(R.string.empty, R.string.dialog_error_update_layouts_title, R.string.dialog_update_layouts_body, R.string.try_again, R.string.skip),
    DIALOG_RETRY_OPERATION(R.string.empty, R.string.error_retry_operation_dialog_title, R.string.empty, R.string.retry, R.string.cancel),
    /**
     * Uses the same title as DIALOG_RETRY_OPERATION but gives only the retry label. The
     * four-argument constructor therefore leaves secondButton as R.string.empty where the other
     * entry has cancel.
     */
    DIALOG_RETRY_OPERATION_NOT_CANCELLABLE(R.string.empty, R.string.error_retry_operation_dialog_title, R.string.empty, R.string.retry),
    DIALOG_ERROR_NO_ITEMS_IN_BASKET(R.string.empty, R.string.dialog_basket_empty_title, R.string.dialog_basket_empty_body, com.elnono.secretdj.R.string.ok),
    DIALOG_ERROR_LOCATION_NO_TABS(R.string.empty, R.string.dialog_error_location_no_tabs_title, R.string.empty, R.string.dialog_error_location_no_tabs_btn1, R.string.dialog_error_location_no_tabs_cancel),
    DIALOG_CONFIRM_OTT_START(R.string.empty, R.string.dialog_confirm_start_ott_title, R.string.empty, R.string.dialog_confirm_start_ott_ok, R.string.dialog_confirm_start_ott_cancel),
    DIALOG_RESEND_RECEIPT(R.string.sli_receipt, R.string.dialog_resend_receipt_title, R.string.dialog_resend_receipt_body, R.string.dialog_resend_receipt_ok, R.string.dialog_resend_receipt_cancel),
    DIALOG_RESEND_RECEIPT_SUCCESS(R.string.sli_receipt, R.string.dialog_resend_receipt_success_title, R.string.dialog_resend_receipt_success_body, R.string.dialog_resend_receipt_success_ok),
    DIALOG_TAB_PAYMENT_WITH_CARD_SUCCESSFUL(R.string.sli_card, R.string.dialog_tab_payment_with_card_successful_title, R.string.dialog_tab_payment_with_card_successful_body, R.string.dialog_tab_payment_with_card_successful_ok),
    DIALOG_TAB_PAYMENT_WITH_GPAY_SUCCESSFUL(R.string.sli_card, R.string.dialog_tab_payment_with_gpay_successful_title, R.string.empty, R.string.dialog_tab_payment_with_gpay_successful_ok),
    DIALOG_ADD_CREDENTIAL_SUCCESS(R.string.sli_user, R.string.dialog_add_credential_success_title, R.string.dialog_add_credential_success_body, com.elnono.secretdj.R.string.ok),
    DIALOG_CLOSE_PREORDER_PROMPT(R.string.sli_card, R.string.dialog_close_order_prompt_title, R.string.dialog_close_order_prompt_body, R.string.dialog_close_order_prompt_proceed, R.string.dialog_close_order_prompt_close),
    DIALOG_PREORDER_BASKET_INVALIDATED(R.string.empty, R.string.dialog_preorder_basket_invalidated_title, R.string.dialog_preorder_basket_invalidated_body, R.string.dialog_preorder_basket_invalidated_btn),
    DIALOG_PREORDER_TIME_SLOT_NOT_AVAILABLE(R.string.sli_stopwatch, R.string.dialog_preorder_time_slot_not_available_title, R.string.dialog_preorder_time_slot_not_available_body, R.string.dialog_preorder_time_slot_not_available_pick_another_btn, R.string.dialog_preorder_time_slot_not_available_finish_btn),
    DIALOG_TAB_PRICE_CHANGED_WHILE_PAYING(R.string.empty, R.string.dialog_tab_updated_while_paying_title, R.string.dialog_tab_updated_while_paying_message, R.string.dialog_tab_updated_while_paying_ok),
    DIALOG_CONFIRM_PAT_START(R.string.empty, R.string.dialog_confirm_start_pat_title, R.string.empty, R.string.dialog_confirm_start_pat_ok, R.string.dialog_confirm_start_pat_cancel),
    /**
     * The semicolon after this last constant ends the list, which lets the fields and constructors
     * follow.
     */
    DIALOG_PREORDER_PREP_TIME_CONFIRMATION(R.string.sli_clock, R.string.dialog_preorder_prep_time_confirmation_title, R.string.empty, R.string.dialog_preorder_prep_time_confirmation_ok, R.string.dialog_preorder_prep_time_confirmation_cancel);

    /**
     * The six fields are public and non-final. Each constant's constructor writes them once, and
     * nothing in this enum writes them afterwards.
     */
    public int icon;
    public int title;
    public int text;
    public int firstButton;
    public int secondButton;
    public int thirdButton;

    // Buttons that are not given default to the empty string resource.
    DialogType(int icon, int title, int text) {
        // Appends R.string.empty as firstButton and delegates. A three-id constant such as
        // DIALOG_TOPUP passes through all four constructors before any field is set.
        this(icon, title, text, R.string.empty);
    }
    /**
     * Adds R.string.empty as secondButton. The many single-button constants, such as
     * DIALOG_MESSAGE, enter the chain here.
     */
    DialogType(int icon, int title, int text, int firstButton) {
        this(icon, title, text, firstButton, R.string.empty);
    }
    /**
     * Adds R.string.empty as thirdButton, the last default before the fields are stored.
     */
    DialogType(int icon, int title, int text, int firstButton, int secondButton) {
        this(icon, title, text, firstButton, secondButton, R.string.empty);
    }
    /**
     * This is the only constructor that assigns fields, and every other one ends here. A new field
     * therefore needs a parameter here and a default in each shorter constructor.
     */
    DialogType(int icon, int title, int text, int firstButton, int secondButton, int thirdButton) {
        this.icon = icon;
        this.title = title;
        this.text = text;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
    }

    /**
     * Depending on the constant, this is an affirmative, a negative or a sole OK label. It is
     * R.string.empty only for DIALOG_TOPUP.
     */
    public int getFirstButton() {
        return firstButton;
    }

    /**
     * Returns R.string.empty for every constant declared with fewer than six ids.
     */
    public int getThirdButton() {
        return thirdButton;
    }

    /**
     * Returns R.string.empty for every constant declared with four or fewer ids.
     */
    public int getSecondButton() {
        return secondButton;
    }

    /**
     * Returns R.string.empty for constants declared without an icon, such as DIALOG_MESSAGE.
     */
    public int getIcon() {
        return icon;
    }

    /**
     * Returns R.string.empty when the constant sets no body, as with DIALOG_CARD_ERROR.
     */
    public int getText() {
        return text;
    }

    /**
     * Returns R.string.empty for DIALOG_MESSAGE, DIALOG_ERROR and DIALOG_USER_HAS_TAB_ERROR, the
     * only constants whose title slot is blank.
     */
    public int getTitle() {
        return title;
    }
}
