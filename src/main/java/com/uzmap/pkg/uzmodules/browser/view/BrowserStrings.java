/*
 * Fixed English texts for the browser view's JavaScript alert and confirm dialogs, its geolocation
 * prompt and its certificate-error prompt. GEOLOCATION_MESSAGE starts with a space so that it
 * reads on from whatever text is put in front of it.
 */
package com.uzmap.pkg.uzmodules.browser.view;

/** The browser view's dialog and button texts. */
final class BrowserStrings {

    static final String ALERT_TITLE = "Alert";
    static final String CONFIRM_TITLE = "Confirm";
    static final String OK = "OK";
    static final String CANCEL = "Cancel";
    static final String DENY = "Deny";
    static final String GEOLOCATION_TITLE = "Location";
    static final String GEOLOCATION_MESSAGE = " wants to use your location.";
    static final String SSL_ERROR_MESSAGE = "This site's security certificate is not trusted. Continue anyway?";
    static final String PROCEED = "Continue";
    static final String SSL_ERROR_CANCEL = "Go back";
    static final String BACK = "Back";
}
