// Stand-in for Tensura's IExistence: an entity's EP.
package io.github.manasmods.tensura.storage.ep;

public interface IExistence {
    double getEP();

    void setEP(double ep);
}
