/*
 * Wraps one DressDataBean, which holds two DressBean lists named ride and headdress. All of them
 * stay null until set.
 */
package com.belmevex.mould.live.bean;

import java.util.List;

public class DressListBean {


    private DressDataBean data;

    public DressDataBean getData() {
        return data;
    }

    public void setData(DressDataBean data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so each instance is bound to an enclosing DressListBean, and
     * creating one in code needs an outer instance.
     */
    public  class DressDataBean {
        private List<DressBean> ride ;

        public List<DressBean> getRide() {
            return ride;
        }

        public void setRide(List<DressBean> ride) {
            this.ride = ride;
        }

        private List<DressBean> headdress ;

        public List<DressBean> getHeaddress() {
            return headdress;
        }

        public void setHeaddress(List<DressBean> headdress) {
            this.headdress = headdress;
        }
    }
}
