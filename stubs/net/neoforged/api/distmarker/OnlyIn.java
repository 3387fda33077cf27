// Stand-in for NeoForge's OnlyIn: marks code of one side only.
package net.neoforged.api.distmarker;

public @interface OnlyIn {
    Dist value();
}
