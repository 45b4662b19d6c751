// Stand-in for Google Play In-App Review (play:review): ReviewInfo.
package com.google.android.play.core.review;

public class ReviewInfo {
}
