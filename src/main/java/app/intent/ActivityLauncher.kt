package app.intent

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

/** A registered launcher for the app's result contract. */
typealias ActivityLauncher = ActivityResultLauncher<Intent>
