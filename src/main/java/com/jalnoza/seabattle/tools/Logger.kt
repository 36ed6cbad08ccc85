/*
 * Sends analytics events through firebaseResolver, which is lateinit and must be assigned before
 * any rememberLog call. Event names are cut to 40 characters, and long string values are split
 * into chunks.
 */
package com.jalnoza.seabattle.tools

import com.jalnoza.seabattle.interfaces.IFirebaseResolver
import java.util.LinkedList

// Logger class for simple log sending to Firebase
object Logger {
    lateinit var firebaseResolver: IFirebaseResolver

    // Use for Firebase events; values of 100 chars or more are split into numbered parts
    fun rememberLog(event: String, args: Map<String, String>) {
        // A flat list alternating key and value, spread as varargs into sendEvent.
        val params = LinkedList<String>()
        for ((paramKey, paramVal) in args) {
            if (paramVal.length < 100) {
                params.add(paramKey)
                params.add(paramVal)
            } else {
                // A 250-character value yields indices 0..2, giving key_0, key_1 and key_2, with
                // the last chunk holding 50 characters.
                for (i in 0..((paramVal.length - 1) / 100)) {
                    params.add(paramKey + "_" + i)
                    params.add(paramVal.substring(i * 100, Math.min((i + 1) * 100, paramVal.length)))
                }
            }
        }

        firebaseResolver.sendEvent(event.substring(0, Math.min(40, event.length)), *params.toTypedArray())
    }

    fun rememberLog(event: String, key: String, value: Int) {
        firebaseResolver.sendEvent(event.substring(0, Math.min(40, event.length)), key, value)
    }

    // Use for Firebase events
    fun rememberLog(event: String, key: String, value: String) {
        // Long values go through the map overload so they are split the same way.
        if (value.length < 100) {
            firebaseResolver.sendEvent(event.substring(0, Math.min(40, event.length)), key, value)
        } else {
            rememberLog(event, mapOf(key to value))
        }
    }

    fun log(tag: String, msg: Any) {
    }
}
