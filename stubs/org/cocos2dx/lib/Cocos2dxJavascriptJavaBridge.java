// Stand-in for the Cocos2d-x JavaScript bridge (org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge): the
// engine is not part of this build, so each script it is asked to run is printed where a run shows it.
package org.cocos2dx.lib;

public class Cocos2dxJavascriptJavaBridge {
    public static int evalString(String script) {
        System.out.println("evalString(" + script + ")");
        return 0;
    }
}
