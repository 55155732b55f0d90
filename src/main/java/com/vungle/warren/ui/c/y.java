/*
 * Interface with several overloaded a methods and setAdVisibility, taking an event object, five
 * values, a boolean, and the two callback types nested below. a_2 checks a URL with a JSON object;
 * b_2 receives URLs and web view render process events.
 */
package com.vungle.warren.ui.c;

import android.webkit.WebView;
import android.webkit.WebViewRenderProcess;

import com.google.gson.JsonObject;

public interface y {

  void a(com.vungle.warren.d.e_2 event);

  void a(boolean next, String id, String con, String type, String ext);

  void setAdVisibility(boolean visible);

  void a(a_2 urlFilter);

  void a(boolean foreground);

  void a(b_2 listener);

  interface b_2 {
    void c(String url);
    boolean a(WebView webView, boolean isRender);
    void a(WebView webView, WebViewRenderProcess renderProcess);
  }

  interface a_2 {
    boolean a(String url, JsonObject jsonObject);
  }
}
