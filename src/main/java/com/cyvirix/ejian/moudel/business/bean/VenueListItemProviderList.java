package com.cyvirix.ejian.moudel.business.bean;

import com.cyvirix.ejian.entity.Resourcebean;

import java.io.Serializable;
import java.util.List;

/**
 * @category 从服务器端返回的场馆列表详情类
 */
public class VenueListItemProviderList implements Serializable {

	/**
	 * The UID is fixed, so older serialized copies stay readable after compatible field changes.
	 * Change it when a change is incompatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * <P>Id</P> <p>
	 * fid</p>
	 */
	public String id;
	/**
	 * Undocumented and left out of toString.
	 */
	public String batchId;
	/**
	 * <P>用户收藏次数</P> <p>
	 * collectionTimes</p>
	 */
	public String collectionTimes;
	/**
	 * <P>堂数</P> <p>
	 * hotCount</p>
	 */
	public String hotCount;
	/**
	 *<p>
	 * likeTimes</p>
	 */
	public String likeTimes;
	/**
	 * <p>
	 * resourceList</p>
	 */
	public List<Resourcebean> resourceList;
	/**
	 * <p>
	 * linkNumber</p>
	 */
	public String linkNumber;
	/**
	 * 可以免费到店
	 */
	public int isFree;

	/**
	 * <p>名字</p> <p> 名字</p>
	 */
	public String name;

	/**
	 * <P>地址</P> <p>
	 * addr</p>
	 */
	public String addr;

	/**
	 * <P>icon</P> <p>
	 * icon</p>
	 */
	public String icon;

	/**
	 * <P>经度</P> <p>
	 * xpos</p>
	 */
	public String xpos;

	/**
	 * <P>y坐标</P> <p>
	 * ypos</p>
	 */
	public String ypos;

	/**
	 * <P>状态与营业时间</P> <p>
	 * status</p>
	 */
	public String status;

	/***
	 * <p>公共交通</p> <p> busline</p>
	 */
	public String busline;

	/**
	 * <p>
	 * distance</p>
	 */
	public String distance;

	/**
	 * Debug text only. It skips batchId, resourceList, linkNumber and isFree, so it cannot tell
	 * two entries apart reliably.
	 */
	@Override
	public String toString() {
		return "VenueListItemProviderList [id=" + id + ", name=" + name
				+ ", addr=" + addr + ", icon=" + icon + ", xpos=" + xpos
				+ ", ypos=" + ypos + ", status=" + status + ", busline="
				+ busline + ", collectionTimes=" + collectionTimes
				+ ", hotCount=" + hotCount + ", likeTimes=" + likeTimes
				+ ", distance=" + distance + "]";
	}

}
