/*
 * An empty outer class with four empty nested classes, all Serializable, so any of them can be
 * written with Java serialization.
 */
package com.belvivia.mechanic_base.bean.carfriend;

import java.io.Serializable;

public class PostBean implements Serializable {

    public static class ListBean implements Serializable {

        public static class RepeatCirclePostBaseEntityBean implements Serializable {
        }

        public static class ResourceListBean implements Serializable {
        }

        public static class WorkProcedureStepListBean implements Serializable {
        }

        public static class DiscussListBean implements Serializable {
        }
    }
}
