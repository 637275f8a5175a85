/*
 * Holds recognition results, resource entries, failed resource ids and detected elements as four
 * public lists.
 */
package com.belvivia.mechanic_base.bean.alone;

import java.util.List;

public class DashboardWarnBean {
    public List<RecognitionResult> recognitionList;
    public List<ReSourceUrl> resourceUrlList;
    public List<String> failResourceIdList;
    public List<ElementsDTO> elements;

    public static class ElementsDTO {
        /**
         * boxes and score are typed Object, so callers must check the runtime type before casting.
         */
        public Object boxes;
        public String label;
        public Object score;
        public String className;
    }

    public static class ReSourceUrl {
        public long key;
        public String mimeType;
        public String value;
        /**
         * Adds a failStatus flag to the key, mime type and value shape.
         */
        public boolean failStatus;
    }

    public static class RecognitionResult {
        public boolean ifManEdit;
        public long questionBaseId;
        public Object numericInfo;
        public double totalRatio;
        public String parts;
        public double probability;
        public String type;
        public double totalArea;
        public long receiveDetectionFirstId;
    }
}
