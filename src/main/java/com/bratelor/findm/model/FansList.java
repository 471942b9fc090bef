/*
 * Holds a paged list of fans with page and total counters. It merges new pages in and skips any
 * fan whose name is already present.
 */
package com.bratelor.findm.model;

import java.util.ArrayList;
import java.util.List;

public class FansList {

	private int page;
	private int totalCount;
	private List fans = new ArrayList();
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public void setFans(List fans) {
		this.fans = fans;
	}
	
	/**
	 * 已经有相同的用户
	 * @param fan
	 * @return
	 */
	public boolean hasFan(Fans fan) {
		boolean has = false;
		for(int i=0;i <fans.size();i++) {
			Fans f = (Fans) fans.get(i);
			// Matches by equals on the stored fan's name only; task count and money are ignored.
			if(f.getName().equals(fan.getName())) {
				has = true;
				break;
			}
		}
		return has;
	}
	
	public int getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	public void addFans(List list) {
		if(null != list && list.size() > 0)
		{
			if(fans == null)
			{
				fans = new ArrayList();
			}
			// 避免重复添加粉丝
			for(int i=0;i<list.size();i++)
			{
				Fans f = (Fans) list.get(i);
				// Duplicates inside one incoming list are also dropped, because each fan is
				// checked against the growing list, e.g. adding [A, B, A] to [B] leaves [B, A].
				if(!hasFan(f)) {
					fans.add(f);
				}
			}
		}
	}
	public List getFans() {
		return fans;
	}
	
	
	
	
	
}
