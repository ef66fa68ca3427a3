package com.priviren.guardpeople.fragment;

/**
 * The deep check tab: OldCheckFragment under its newer name (DeepCheckFragment_ViewBinding binds
 * the same views to the same fields and handler).
 */
public class DeepCheckFragment extends OldCheckFragment {
}
