// Stand-in for the AgentWeb library (com.just.agentweb.WebChromeClient): a base class for app chrome clients.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
