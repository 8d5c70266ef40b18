// Stand-in for the Paper server API (org.bukkit.block.data.Ageable): the growth stage of a crop.
package org.bukkit.block.data;

public interface Ageable extends BlockData {
    int getAge();

    void setAge(int age);

    int getMaximumAge();
}
