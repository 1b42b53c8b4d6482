// Stand-in for the AgentWeb library (com.just.agentweb.WebViewClient): a base class for app view clients.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
