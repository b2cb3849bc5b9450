// Stands in for AgentWeb's com.just.agentweb.WebChromeClient (X5 flavour): the X5 chrome client.
package com.just.agentweb;

public class WebChromeClient extends com.tencent.smtt.sdk.WebChromeClient {
}
