package app.core;

import androidx.activity.ComponentActivity;

/**
 * The app's own base activity (its copy of a component activity): every screen host extends it, and
 * the members its callers use are added here as their parts come in.
 */
public class ActionContext extends ComponentActivity {
}
