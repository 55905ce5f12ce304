package com.vallevan.mdq.ui.view.activity

const val SECOND_SAVE_CREATE_PLAYER_DELAY = 200
/**
 * Handler message codes; each value must stay distinct from the others.
 */
const val SECOND_SAVE_HANDLE_MSG_CHANGE_VIEW_MODE = 4002
const val SECOND_SAVE_HANDLE_MSG_CREATE_PLAYER = 3001
const val SECOND_SAVE_HANDLE_MSG_HIDE_LOADING = 5001
const val SECOND_SAVE_HANDLE_MSG_START_CHANGE_PREVIEW = 4001
const val SECOND_SAVE_HIDE_LOADING_DELAY = 5000
