package com.zenvinia.ttxc.fragment;

/**
 * 团购合同 PDF 页（参数 "filepath"），显示方式与 PdfFragment 相同
 */
public class GroupPdfFragment extends PdfFragment {
}
