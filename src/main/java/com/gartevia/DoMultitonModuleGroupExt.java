/*
 * Factory that creates a new do_ListData_Model for the "do_ListData" type ID and returns null for
 * any other ID.
 */
package com.gartevia;

import core.interfaces.DoIMultitonModuleGroup;
import core.object.DoMultitonModule;

import cyrenor.module.do_ListData.implement.do_ListData_Model;

/**
 * Maps a multiton module typeID to its model class.
 */
public class DoMultitonModuleGroupExt implements DoIMultitonModuleGroup {

    @Override
    public DoMultitonModule createMultitonModule(String typeID) throws Exception {
        // Comparing from the literal side keeps a null typeID from throwing.
        if("do_ListData".equals(typeID)) {
            return new do_ListData_Model();
        }
        // An unknown or null typeID returns null, like the singleton group.
        return null;
    }
}
