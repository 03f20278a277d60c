package app.pickfiles

import app.main.BaseFragment

/** The pick-files page HomeFragment can host; the home screen's tabs do not include it. */
class PickFilesFragment : BaseFragment()
