// Stands in for AgentWeb's com.just.agentweb.WebViewClient (X5 flavour): the X5 page client.
package com.just.agentweb;

public class WebViewClient extends com.tencent.smtt.sdk.WebViewClient {
}
