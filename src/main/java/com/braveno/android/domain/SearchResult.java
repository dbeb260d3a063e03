/*
 * One page of search results: matched judgements and citations, their queries, and paging counts.
 * It also holds the SearchParam that produced the page, which it reuses to request neighbouring
 * pages.
 */
package com.braveno.android.domain;

import java.util.List;

import org.apache.lucene.search.Query;

public class SearchResult
{
	public List<Judgement> Results;
	public List<Citation> ResultCitations;
	public Query SearchQuery;
	public Query HighlightQuery;
	public int PageCount;
	public int PageNumber;
	public int TotalResults;
	public SearchParam SearchParam;
	
	public int getTotalPages() {
		if (PageCount > 0){
			// PageCount acts as page size, e.g. 45 results at 10 per page gives ceil(4.5) = 5
			// pages; a non-positive size gives 0.
			int totalPages = (int)Math.ceil((double)TotalResults/(double)PageCount);
			return totalPages;
		}
		return 0;
	}
	
	public boolean hasNextPage() {
		boolean result = false;
		if (PageCount > 0){
			int totalPages = getTotalPages();
			// Pages are numbered from 1, so page 5 of 5 has no next page.
			if (PageNumber < totalPages){
				result = true;
			}
		}
		return result;
	}
	
	public SearchParam getNextPageParam(){
		// The same SearchParam instance is returned and changed in place, so a later next or
		// previous call overwrites this page number.
		SearchParam nextPageParam = SearchParam;
		nextPageParam.setPageNumber(PageNumber + 1);
		return nextPageParam;
	}
	
	public boolean hasPrevPage(){
		return PageNumber > 1;
	}
	
	public SearchParam getPrevPageParam(){
		SearchParam prevPageParam = SearchParam;
		prevPageParam.setPageNumber(PageNumber - 1);
		return prevPageParam;
	}
}
