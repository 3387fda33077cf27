/*
 * Holds a mutable list of strings behind IBlacklistCapability and converts it to and from a
 * ListTag, one string tag per entry, in list order.
 */
package com.taldavex.blacklistskill.capabilities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraftforge.common.util.INBTSerializable;

public class BlacklistCapability implements IBlacklistCapability, INBTSerializable<ListTag> {
    private List<String> blacklist = new ArrayList<>();

    @Override
    public List<String> getBlacklist() {
        return blacklist;
    }

    @Override
    public void setBlacklist(List<String> blacklist) {
        this.blacklist = blacklist;
    }

    @Override
    public ListTag serializeNBT() {
        ListTag tag = new ListTag();
        for (String s : blacklist) {
            tag.add(StringTag.m_129297_(s));
        }
        return tag;
    }

    @Override
    public void deserializeNBT(ListTag nbt) {
        // Clearing first makes the list match the tag exactly; each element is cast to StringTag,
        // so any other tag type throws ClassCastException.
        blacklist.clear();
        for (int i = 0; i < nbt.size(); i++) {
            blacklist.add(((StringTag) nbt.get(i)).m_7916_());
        }
    }
}
