package app.cloud

/** One PikPak drive entry. */
data class DriveItem(val id: String, val name: String, val isFolder: Boolean, val size: Long)

/** One page of a PikPak folder; nextPageToken is null on the last page. */
data class DrivePage(val items: List<DriveItem>, val nextPageToken: String?)

/** One entry of an index-server folder page; size and childCount are null when not sent. */
data class IndexItem(val name: String, val isFile: Boolean, val isFolder: Boolean, val size: Long?, val childCount: Int?)

/** The WebDAV client as CloudDrive names it. */
typealias WebdavApi = WebDavHelper
