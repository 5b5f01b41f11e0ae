package app.ui

import androidx.activity.ComponentActivity

/** The activity whose window AutoDisableScreen marks secure while a screen shows. */
class LifecycleCallbacks {
    lateinit var activity: ComponentActivity
}
