// Stand-in for the Fabric loader's side annotation; here it only marks code.
package net.fabricmc.api;

public @interface Environment {
    EnvType value();
}
