package com.tf.mantian.address;

import java.util.List;

/**
 * One province of the region tree in the area.json asset: province > city (ChildsDTO) > district
 * (ChildscDTOA) > street (ChildsDTOB), each with its name in ext_name.
 */
public class Area {
    private String ext_name;
    private List<ChildsDTO> childs;

    public String getExt_name() {
        return ext_name;
    }

    public List<ChildsDTO> getChilds() {
        return childs;
    }

    public static class ChildsDTO {
        private String ext_name;
        private List<ChildscDTOA> childs;

        public String getExt_name() {
            return ext_name;
        }

        public List<ChildscDTOA> getChilds() {
            return childs;
        }

        public static class ChildscDTOA {
            private String ext_name;
            private List<ChildsDTOB> childs;

            public String getExt_name() {
                return ext_name;
            }

            public List<ChildsDTOB> getChilds() {
                return childs;
            }

            public static class ChildsDTOB {
                private String ext_name;

                public String getExt_name() {
                    return ext_name;
                }
            }
        }
    }
}
