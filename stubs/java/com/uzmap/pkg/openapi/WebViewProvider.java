// Stand-in for the APICloud engine (host program, not served): the web view that sent a page request.
package com.uzmap.pkg.openapi;

public interface WebViewProvider {
}
