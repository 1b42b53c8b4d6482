// Stand-in for the AgentWeb library (com.just.agentweb.DefaultWebClient): only the enum H5Activity names.
package com.just.agentweb;

/**
 * OpenOtherPageWays holds only ASK; AgentWeb also has DERECT and DISALLOW.
 */
public final class DefaultWebClient {
    /** How links to other apps would be opened; the AgentWeb stand-in ignores it. */
    public enum OpenOtherPageWays { ASK }

    private DefaultWebClient() {
    }
}
