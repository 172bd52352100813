/*
 * Component factory for the Firebase component runtime. Each instance is fixed to one numbered
 * target when it is constructed. When the runtime asks it to create a component, it forwards the
 * container to that registrar method and returns the result. One class thus stands in for sixteen
 * numbered targets plus a fallback, chosen by the kind value.
 */
package app.callbacks;

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.firestore.FirestoreRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

public final class RegistrarComponentFactory implements ComponentFactory {
    // selects which registrar factory this instance forwards to
    public final int kind;

    public RegistrarComponentFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        // Codes 0 to 15 each pick one method. For example, kind 7 returns
        // ExecutorsRegistrar.g(container) and kind 14 returns FirestoreRegistrar.a(container).
        switch (this.kind) {
            case 0:
                return FirebaseSessionsRegistrar.f(componentContainer);
            case 1:
                return FirebaseSessionsRegistrar.e(componentContainer);
            case 2:
                return FirebaseSessionsRegistrar.d(componentContainer);
            case 3:
                return FirebaseSessionsRegistrar.c(componentContainer);
            case 4:
                return FirebaseSessionsRegistrar.a(componentContainer);
            case 5:
                return FirebaseSessionsRegistrar.b(componentContainer);
            case 6:
                return AbtRegistrar.a(componentContainer);
            case 7:
                return ExecutorsRegistrar.g(componentContainer);
            case 8:
                return ExecutorsRegistrar.e(componentContainer);
            case 9:
                return ExecutorsRegistrar.a(componentContainer);
            case 10:
                return ExecutorsRegistrar.d(componentContainer);
            case 11:
                return TransportRegistrar.c(componentContainer);
            case 12:
                return TransportRegistrar.b(componentContainer);
            case 13:
                return TransportRegistrar.a(componentContainer);
            case 14:
                return FirestoreRegistrar.a(componentContainer);
            case 15:
                return FirebaseInstallationsRegistrar.a(componentContainer);
            // Any other code, such as 16 or -1, falls through to DefaultUserAgentPublisher.a, so
            // an unexpected kind raises no error here.
            default:
                return DefaultUserAgentPublisher.a(componentContainer);
        }
    }
}
