package com.vallevan.mdq.ui.view.activity

const val SAVE_CREATE_PLAYER_DELAY = 200

/**
 * Handler message codes are all different, so one handler can tell them apart.
 */
const val SAVE_HANDLE_MSG_START_CHANGE_PREVIEW = 4001

const val SAVE_HANDLE_MSG_CHANGE_VIEW_MODE = 4002

const val SAVE_HANDLE_MSG_CREATE_PLAYER = 3001

const val SAVE_HIDE_LOADING_DELAY: Int = 5000

const val SAVE_HANDLE_MSG_HIDE_LOADING = 5001
