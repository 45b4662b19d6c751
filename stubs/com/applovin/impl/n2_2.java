// Stand-in for the AppLovin SDK (com.applovin): decompiled internal n2_2, only the members app.lesson.ActionRunnable's library kinds call (no-ops).
package com.applovin.impl;

public class n2_2 {
}
