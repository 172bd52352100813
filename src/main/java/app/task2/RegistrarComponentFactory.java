/*
 * Supplies the create callback that a Firebase component registration needs. It routes that
 * callback to a static method on the stored registrar, together with the container used to resolve
 * dependencies. Kind 0 treats the registrar as a StorageRegistrar and any other kind as a
 * CrashlyticsRegistrar. create returns whatever that method returns.
 */
package app.task2;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.crashlytics.CrashlyticsRegistrar;
import com.google.firebase.storage.StorageRegistrar;

/** Creates a component through the registrar selected by {@code kind}. */
public final class RegistrarComponentFactory implements ComponentFactory {
  public final int kind;
  public final ComponentRegistrar registrar;

  public RegistrarComponentFactory(ComponentRegistrar componentRegistrar, int kind) {
    this.kind = kind;
    this.registrar = componentRegistrar;
  }

  @Override
  public final Object create(ComponentContainer componentContainer) {
    switch (this.kind) {
      case 0:
        return StorageRegistrar.a((StorageRegistrar) this.registrar, componentContainer);
      default:
        return CrashlyticsRegistrar.a((CrashlyticsRegistrar) this.registrar, componentContainer);
    }
  }
}
