/*
 * Serializable record describing an available app update: version strings, release notes, release
 * time, download location and whether the update is mandatory.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;

public class UPDate implements Serializable {

        private static final long serialVersionUID = 1L;
        public String version;
        public String innerVersion;
        public String updateContent;
        public String updateTime;
        public String updateUrl;
        /**
         * Primitive, so it reads false unless set.
         */
        public boolean forceUpdate;
        
        
		@Override
		public String toString() {
			return "UPDate [version=" + version + ", innerVersion="
					+ innerVersion + ", updateContent=" + updateContent
					+ ", updateTime=" + updateTime + ", updateUrl=" + updateUrl
					+ ", forceUpdate=" + forceUpdate + "]";
		}
}
