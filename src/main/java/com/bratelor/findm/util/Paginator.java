/*
 * Tracks a current page against a total item count, using a page size of 20 shared by every
 * instance. The page count is the total divided by the page size, rounded up: 41 items give 3
 * pages. setCurrentPage clamps the page into 1..pageCount. nextPage returns the following page, or
 * -1 past the last page. Negative totals are ignored.
 */
package com.bratelor.findm.util;

public class Paginator{
	public static int pageSize = 20;
	private int currentPage = 1;
	private int totalCount = 1;

	public Paginator(int totalCount) {
		setTotalCount(totalCount);
	}

	public int getPageCount(){
		int pageCount =  totalCount/pageSize;
		if(totalCount%pageSize > 0){
			pageCount += 1;
		}
		return pageCount;
	}
	
	public void setTotalCount(int totalCount){
		if(totalCount >=0){
			this.totalCount = totalCount;
		}
	}
	
	public int getCurrentPage(){
		return currentPage;
	}
	
	public void setCurrentPage(int currentPage){
		int pageCount =  getPageCount();
		this.currentPage = (currentPage>pageCount ? pageCount : currentPage);
		// With a total of 0 the page count is 0, so this second clamp keeps the page at 1.
		this.currentPage = (this.currentPage<1 ? 1 : this.currentPage);
	}
	
	public int nextPage() {
		if (currentPage + 1 > getPageCount()) { // 如果下一页超过最大页数;
			return -1;
		} else {
			return currentPage + 1;
		}
	}
	
	/**
	 * Moves to the last page for the given total, still clamped by the stored total's page count.
	 * The stored total itself is not changed.
	 */
	public void updateTotalCount(int totalCount){
		if (totalCount < 0){
			return;
		}
		if((totalCount == this.totalCount)){
			setCurrentPage(getPageCount());
		}
		int pageCount = 1;
		if(totalCount%pageSize == 0){
			pageCount = totalCount/pageSize;
		}else{
			pageCount = totalCount/pageSize + 1;
		}
		setCurrentPage(pageCount);
	}
}
