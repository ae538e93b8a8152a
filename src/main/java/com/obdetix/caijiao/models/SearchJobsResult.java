/*
 * Plain holder for a list of jobs and a list of companies.
 */
package com.obdetix.caijiao.models;

import java.util.List;

public class SearchJobsResult {
    public List<Job> jobs;
    public List<Company> companies;

    public SearchJobsResult() {

    }
}
