/*
 * Lets any Context show a message as a short Toast in one call.
 */
package com.minonex.kidsmath.util

import android.content.Context
import android.widget.Toast

/**
 * Toast.makeText needs a thread with a Looper, usually the main thread.
 */
fun Context.toast(message: CharSequence) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
