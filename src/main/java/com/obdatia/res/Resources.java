/*
 * Groups named int constants into four nested holder classes, so callers can write a readable name
 * such as Strings.app_name instead of a bare number. Nothing is computed at run time. Each field
 * is a compile-time constant, so the compiler copies its value into every class that reads it, and
 * a changed value reaches those classes only when they are recompiled.
 */
package com.obdatia.res;

/**
 * Neither this class nor its nested classes declare methods; they only carry the static fields.
 */
public final class Resources {
    /**
     * Each value in this class differs from the others here, so no two names share a number.
     */
    public final static class Layouts {
        public final static int activty_main = 2130903043;
        public final static int feedback_dialog_message = 2130903046;
        public final static int feedback_dialog_title = 2130903047;
        public final static int rateme_dialog_message = 2130903054;
        public final static int rateme_dialog_title = 2130903055;

    }
    public final static class Strings {
        public final static int app_name = 2131230746;
        public final static int rateme = 2131230747;
        public final static int rateme_message = 2131230748;
        public final static int rateme_title = 2131230749;
        public final static int rateme_title_activity_dialog = 2131230750;
        public final static int rateme_no_thanks = 2131230751;
        public final static int rateme_message_confirm_dialog = 2131230752;
        public final static int rateme_subject_email = 2131230753;
    }
    /**
     * The largest group, fifteen distinct values, with buttons and dialog parts listed after the
     * first eight.
     */
    public final static class Ids {
        public final static int Linear = 2131492932;
        public final static int icon = 2131492908;
        public final static int LinearMail = 2131492907;
        public final static int phraseCenter = 2131492934;
        public final static int phraseMail = 2131492909;
        public final static int picture = 2131492933;
        public final static int ratingBar = 2131492935;
        public final static int title = 2131492913;

        public final static int buttonYes = 2131492911;
        public final static int buttonCancel = 2131492910;
        public final static int confirmDialogTitle = 2131492912;

        public final static int buttonRateMe = 2131492936;
        public final static int buttonThanks = 2131492937;
        public final static int buttonClose = 2131492938;
        public final static int buttonShare = 2131492939;

    }
    /**
     * These four values are distinct from each other and from the other groups' values.
     */
    public final static class Drawables {
        public final static int customshape = 2130837537;
        public final static int ic_action_cancel = 2130837549;
        public final static int ic_action_share = 2130837550;
        public final static int ic_launcher = 2130837551;
        public final static int itemselected = 2130837557;
        public final static int selector = 2130837590;
    }
}
